package com.tallano.demo.utils;

/**
 * This class provides tools for converting between different coordinate systems,
 * such as WGS-84 (used by GPS), GCJ-02 (used in mainland China), and BD-09 (used by Baidu Maps).
 * 
 * <p>
 * The class includes methods for transforming coordinates between these systems.
 * </p>
 * 
 * <p>
 * The key methods are:
 * <ul>
 *   <li>{@link #bd09ToGcj02(Double, Double)} - Convert BD-09 coordinates to GCJ-02</li>
 *   <li>{@link #gcj02ToBd09(Double, Double)} - Convert GCJ-02 coordinates to BD-09</li>
 *   <li>{@link #wgs84ToGcj02(Double, Double)} - Convert WGS-84 coordinates to GCJ-02</li>
 *   <li>{@link #gcj02ToWgs84(Double, Double)} - Convert GCJ-02 coordinates to WGS-84</li>
 * </ul>
 * </p>
 * 
 * <p>
 * This class is final and cannot be instantiated, serving only static methods.
 * </p>
 */
public final class CoordTransform {
  
  /** Pi constant */
  private static double PI = 3.1415926535897932384626;
  
  /** Earth radius in meters */
  private static double EARTH_RADIUS = 6378245.0;
  
  /** Eccentricity squared */
  private static double ECCENTRICITY_SQUARED = 0.00669342162296594323;
  
  /** Baidu map coordinate system conversion factor */
  private static double BAIDU_ANGLE_FACTOR = 52.35987755982988;
  
  /**
   * Private constructor.
   * Prevent instantiation of this utility class.
   */
  private CoordTransform() {
  }
  
  /**
   * Transforms BD-09 coordinates to GCJ-02 coordinates.
   * 
   * <p>
   * The transformation process uses several mathematical operations to apply the necessary offsets
   * to the latitude and longitude values, converting them from the BD-09 coordinate system used
   * by Baidu Maps to the GCJ-02 system used in China.
   * </p>
   *
   * @param lng The longitude coordinate in the BD-09 coordinate system.
   * @param lat The latitude coordinate in the BD-09 coordinate system.
   * @return A {@link Double} array where the first element is the GCJ-02 longitude and the second element
   *         is the GCJ-02 latitude.
   */
  public static Double[] bd09ToGcj02(Double lng, Double lat) {

    // The offsets subtracted here are the ones gcj02ToBd09 adds after its rotation, so the two
    // methods run the same steps in reverse order.
    Double x = lng - 0.0065D;
    Double y = lat - 0.006D;
    // The radius and angle corrections carry the opposite sign to gcj02ToBd09. The round trip is
    // close, not exact, because each correction is taken at a different point.
    Double z = Math.sqrt(x * x + y * y) - 2.0E-5D * Math.sin(y * CoordTransform.BAIDU_ANGLE_FACTOR);
    Double theta = Math.atan2(y, x) - 3.0E-6D * Math.cos(x * CoordTransform.BAIDU_ANGLE_FACTOR);

    // Element 0 is longitude and element 1 is latitude, the same order as the arguments.
    Double[] corr = new Double[2];
    corr[0] = z * Math.cos(theta);
    corr[1] = z * Math.sin(theta);

    return corr;
  }
  
  /**
   * Transforms GCJ-02 coordinates to BD-09 coordinates.
   * 
   * <p>
   * This method applies the necessary mathematical transformations to convert from the GCJ-02 coordinate
   * system, which is used in China, to the BD-09 coordinate system, which is used by Baidu Maps.
   * The transformation involves calculations on the longitude and latitude using trigonometric functions
   * and offsets to produce BD-09 coordinates.
   * </p>
   * 
   * @param lng The longitude coordinate in the GCJ-02 coordinate system.
   * @param lat The latitude coordinate in the GCJ-02 coordinate system.
   * @return A {@link Double} array where the first element is the longitude in BD-09 coordinates 
   *         and the second element is the latitude in BD-09 coordinates.
   */
  public static Double[] gcj02ToBd09(Double lng, Double lat) {

    // There is no range check here, so points outside China are shifted too, unlike the WGS-84
    // methods.
    Double z = Math.sqrt(lng * lng + lat * lat) + 0.00002D * Math.sin(lat * CoordTransform.BAIDU_ANGLE_FACTOR);
    Double theta = Math.atan2(lat, lng) + 0.000003D * Math.cos(lng * CoordTransform.BAIDU_ANGLE_FACTOR);

    Double[] corr = new Double[2];
    corr[0] = z * Math.cos(theta) + 0.0065D;
    corr[1] = z * Math.sin(theta) + 0.006D;

    return corr;
  }

  /**
   * Transforms WGS84 coordinates to GCJ02 coordinates.
   * 
   * <p>
   * This method converts geographic coordinates from the WGS84 coordinate system, used by GPS, to 
   * the GCJ02 coordinate system, used in China. If the input coordinates are outside of China, they 
   * are returned unchanged.
   * </p>
   * 
   * <p>
   * The conversion is done using approximations based on the Earth's ellipsoid properties.
   * </p>
   * 
   * @param lng The longitude in WGS84 coordinate system.
   * @param lat The latitude in WGS84 coordinate system.
   * @return A {@link Double} array containing the converted coordinates in GCJ02 system.
   */ 
  public static Double[] wgs84ToGcj02(Double lng, Double lat) {
    // Points outside the box come back unshifted in a new array. The test is a plain
    // longitude/latitude rectangle, not the country's outline.
    if (CoordTransform.outOfChina(lng, lat)) {
      return new Double[] { lng, lat };
    }

    Double dLat = CoordTransform.transFromLat(lng - 105.0D, lat - 35.0D);
    Double dLng = CoordTransform.transFromLng(lng - 105.0D, lat - 35.0D);
    // This converts degrees to radians, e.g. 30° gives 30 / 180 * PI ≈ 0.5236.
    Double radLat = lat / 180.0D * CoordTransform.PI;
    Double magic = Math.sin(radLat);
    // magic = 1 - e²·sin²(lat). It is 1 at the equator and about 0.9978 at 35°.
    magic = 1 - CoordTransform.ECCENTRICITY_SQUARED * magic * magic;
    Double sqrtMagic = Math.sqrt(magic);
    // Dividing by the meridian radius a(1-e²)/magic^1.5, scaled by PI/180, turns the latitude
    // offset into degrees.
    dLat = dLat * 180.0D / (CoordTransform.EARTH_RADIUS * (1 - CoordTransform.ECCENTRICITY_SQUARED) / (magic * sqrtMagic) * CoordTransform.PI);
    // The parallel radius a/√magic·cos(lat) scales the longitude offset. outOfChina caps latitude
    // at 55.8271, so cos(lat) stays well above zero.
    dLng = dLng * 180.0D / (CoordTransform.EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * CoordTransform.PI);

    Double mgLat = lat + dLat;
    Double mgLng = lng + dLng;
    return new Double[] { mgLng, mgLat };
  }

  /**
   * Transforms GCJ02 coordinates to WGS84 coordinates.
   * 
   * <p>
   * This method converts geographic coordinates from the GCJ02 coordinate system, used in China, back to
   * the standard WGS84 coordinate system as used by GPS. The conversion is done using approximations based
   * on the Earth's ellipsoid properties.
   * </p>
   * 
   * <p>
   * If the input coordinates are outside of China, they are returned unchanged.
   * </p>
   * 
   * @param lng The longitude in GCJ02 coordinate system.
   * @param lat The latitude in GCJ02 coordinate system.
   * @return A {@link Double} array containing the converted coordinates in WGS84 system.
   */
  public static Double[] gcj02ToWgs84(Double lng, Double lat) {
    if (CoordTransform.outOfChina(lng, lat)) {
      return new Double[] { lng, lat };
    }

    // The offset is evaluated at the GCJ-02 point itself rather than the unknown WGS-84 point.
    // That makes this a one-step estimate of the inverse.
    Double dLat = CoordTransform.transFromLat(lng - 105.0D, lat - 35.0D);
    Double dLng = CoordTransform.transFromLng(lng - 105.0D, lat - 35.0D);
    Double radLat = lat / 180.0D * CoordTransform.PI;
    Double magic = Math.sin(radLat);
    magic = 1 - CoordTransform.ECCENTRICITY_SQUARED * magic * magic;
    Double sqrtMagic = Math.sqrt(magic);
    dLat = dLat * 180.0D / (CoordTransform.EARTH_RADIUS * (1 - CoordTransform.ECCENTRICITY_SQUARED) / (magic * sqrtMagic) * CoordTransform.PI);
    dLng = dLng * 180.0D / (CoordTransform.EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * CoordTransform.PI);

    Double mgLat = lat + dLat;
    Double mgLng = lng + dLng;
    // lng*2 - mgLng equals lng - dLng, so the forward offset is subtracted instead of added.
    return new Double[] { lng * 2 - mgLng, lat * 2 - mgLat };
  }

  private static Double transFromLat(double x, double y) {
    // x and y are degree offsets from 105°E, 35°N. Math.abs keeps the square root defined for
    // points west of 105°.
    Double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
    ret += (20.0D * Math.sin(6.0D * x * CoordTransform.PI) + 20.0D * Math.sin(2.0D * x * CoordTransform.PI)) * 2.0D / 3.0D;
    ret += (20.0D * Math.sin(y * CoordTransform.PI) + 40.0D * Math.sin(y / 3.0D * CoordTransform.PI)) * 2.0D / 3.0D;
    ret += (160.0D * Math.sin(y / 12.0D * CoordTransform.PI) + 320 * Math.sin(y * CoordTransform.PI / 30.0D)) * 2.0D / 3.0D;
    return ret;
  }

  private static Double transFromLng(double x, double y) {
    // This uses the same polynomial-plus-sine form as transFromLat, with its own coefficients.
    Double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
    ret += (20.0D * Math.sin(6.0D * x * CoordTransform.PI) + 20.0D * Math.sin(2.0D * x * CoordTransform.PI)) * 2.0D / 3.0D;
    ret += (20.0D * Math.sin(x * CoordTransform.PI) + 40.0D * Math.sin(x / 3.0D * CoordTransform.PI)) * 2.0D / 3.0D;
    ret += (150.0D * Math.sin(x / 12.0D * CoordTransform.PI) + 300.0D * Math.sin(x / 30.0D * CoordTransform.PI)) * 2.0D / 3.0D;
    return ret;
  }

  /**
   * The bounds are exclusive tests, so a coordinate exactly on a limit counts as inside.
   */
  private static boolean outOfChina(Double lng, Double lat) {
    // Borders of China
    if (lng < 72.004D || lng > 137.8347D) {
      return true;
    } else if (lat < 0.8293D || lat > 55.8271D) {
      return true;
    } else {
      return false;
    }
  }
}
