package mf.xs.bqzyb.config;

/**
 * Compile-time constants get inlined, so changes require recompiling every caller.
 */
public class Config {
    //umeng key
   public final static String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    //app name
   public final static String APP_NAME = "笔趣阅读免费小说";
}
