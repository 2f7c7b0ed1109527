package cn.com.chinatelecom.account.api;

/**
 * Stand-in for the CTCC login SDK's request timeouts (connect, read, whole request, in ms). The
 * stand-in makes no request, so it keeps none of them.
 */
public class CtSetting {

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
    }
}
