package com.lorbetro.ai.net;

public class NetConfig {

    public static final int TIMEOUT_SECONDS = 5; //超时时间5秒
    public static final int MAX_RETRY_COUNT = 3; //失败重试3次

    public enum Server {
        TEST("https://api-test.example"), //测试域名
        STAGING("https://api-staging.example"), //预发布域名
        RELEASE("https://api.example"); //正式域名

        public final String host;

        Server(String host) {
            this.host = host;
        }
    }

    public static Server server;

    private static String pageHost;
    private static final String BASE_URL_FORMAT = "%s/v%d/";
    private static final int API_VERSION = 1;

    static {
        //根据构建类型选择服务器
        switch ("release") {
            // The switched value is the fixed string "release", so only the RELEASE case runs and
            // server starts as RELEASE.
            case "debug":
                server = Server.TEST;
                break;
            case "staging":
                server = Server.STAGING;
                break;
            case "release":
                server = Server.RELEASE;
                break;

        }
        // The page host is picked from server separately from the API host, so every Server value
        // needs a case here too.
        switch (server) {
            case TEST:
                pageHost = "https://h5-test.example";
                break;
            case STAGING:
                pageHost = "https://h5-staging.example";
                break;
            case RELEASE:
                pageHost = "https://h5.example";
                break;
        }
    }

    //返回商品的H5地址
    public static String getItemUrl(String idNum) {
        return pageHost + "/items/index?id=" + idNum;
    }

    //返回常见问题页的地址 (on the page host; lorbetro.server, when set, serves it instead)
    public static String getFaqUrl() {
        return System.getProperty("lorbetro.server", pageHost) + "/faq";
    }

    public static String getBaseUrl() {
        // The system property lorbetro.server (e.g. http://127.0.0.1:8089), when set, replaces
        // the server's host, pointing the app at a server on this machine.
        return String.format(BASE_URL_FORMAT, System.getProperty("lorbetro.server", server.host), API_VERSION);
    }
}
