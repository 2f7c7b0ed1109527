package cn.com.chinatelecom.account.api;

/**
 * Stand-in for the CTCC login SDK's result listener: the answer as JSON text, result 0 is success.
 */
public interface ResultListener {
    void onResult(String result);
}
