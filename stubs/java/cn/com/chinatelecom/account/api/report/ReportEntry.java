package cn.com.chinatelecom.account.api.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CTCC login SDK's report of one request, as EventCache keeps it: id, start and
 * end times, result, error info and added info; toString gives it as JSON text.
 */
public class ReportEntry {
    private final String requestId;
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private int resultCode;
    private String resultMessage;
    private String errorInfo;
    private final StringBuilder info = new StringBuilder();

    public ReportEntry(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public ReportEntry setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public ReportEntry setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
        return this;
    }

    public ReportEntry setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public void appendInfo(String text) {
        info.append(text).append(';');
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("requestId", requestId).put("startTime", startTime)
                    .put("endTime", endTime).put("resultCode", resultCode)
                    .put("resultMessage", resultMessage).put("errorInfo", errorInfo)
                    .put("info", info.toString()).toString();
        } catch (JSONException e) {
            return requestId;
        }
    }
}
