// Stand-in for the download library's request description: the URL, target path and options of one download.
package app.tasks;

public class RequestParams {
    public String url;
    public String path;
    public String fileName;
    public boolean pathAsDirectory;
    public int repeatType;

    public int getId() {
        return (url + "|" + path).hashCode();
    }
}
