// Stand-in for androidx's process lifecycle owner (androidx.lifecycle), under the names the code uses:
// ㅏcj6 started count, ㅐcj6 resumed count, ㅑcj6 pause sent, ㅒcj6 stop sent, ㅔcj6 its registry.
package androidx.lifecycle;

public class u3132cj6_2 {
    public int ㅏcj6;
    public int ㅐcj6;
    public boolean ㅑcj6;
    public boolean ㅒcj6;
    public final u3160cj6_2 ㅔcj6 = new u3160cj6_2();
}
