package com.tallano.location;

/**
 * An SDK error: the code the service or client reported, and its message. Codes above 1000 are
 * the SDK's own; lower ones are HTTP status codes from the location server.
 */
public class WzException extends Exception {

    private final int errorCode;

    public WzException(int errorCode) {
        super(getMessage(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    private static String getMessage(int errorCode) {
        switch (errorCode) {
            case 403:
                return "Invalid authentication credentials";
            case 1002:
                return "当前定位模式下没有可用的定位数据";
            case 1005:
                return "context为空";
            case 1006:
                return "检测到模拟定位";
            case 1008:
                return "请先在AndroidManifest.xml中配置appkey";
            case 1009:
                return "网络连接失败";
            case 1010:
                return "没有定位结果";
            default:
                return "定位失败，错误码：" + errorCode;
        }
    }
}
