package vn.velrifen.zip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "hn.zip.unzip.compressfile.extractfile.compressfolder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "2.0.2";
}
