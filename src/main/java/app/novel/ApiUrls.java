package app.novel;

import android.net.Uri;

public class ApiUrls {

    /**
     * The user-info server is set by the system property "novel.user.server"; by default it is
     * the stand-in of stubs/ on this machine.
     */
    public static String userInfoUrl(int id) {
        return System.getProperty("novel.user.server", "http://localhost:8080") + "/user?id=" + id;
    }

    public static String baiduSearchUrl(String word) {
        return "https://www.baidu.com/s?wd=" + Uri.encode(word == null ? "" : word);
    }
}
