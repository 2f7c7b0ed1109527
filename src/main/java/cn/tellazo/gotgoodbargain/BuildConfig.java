package cn.tellazo.gotgoodbargain;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.tellazo.gotgoodbargain";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.7.14";
  public static final String APP_VERSION_NAME = "1.7.14";
  public static final boolean IS_TEST_BUILD = false;
  public static final boolean IS_PRERELEASE = false;
}
