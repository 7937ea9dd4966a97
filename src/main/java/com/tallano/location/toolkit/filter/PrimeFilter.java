/*
 * Smooths a stream of position fixes with a four-state Kalman filter. The state is latitude and
 * longitude in radians plus two velocity components in metres per time unit. The covariance is
 * kept as the ten-entry upper triangle of a 4x4 matrix. ProcesRecord is the entry point: it
 * rejects fixes by source mask, validity flags, accuracy and time order, seeds the filter from the
 * first fix or after a long gap, and otherwise runs Predict then Correction. Predict reads the
 * post arrays and writes the pre arrays, and Correction does the reverse, so Correction must
 * follow a successful Predict.
 */
package com.tallano.location.toolkit.filter;

import com.tallano.location.toolkit.model.FLocation;

public class PrimeFilter {
	// Private constants
	private static final double EQUATORIAL_RADIUS = 6378137;
	private static final double DEGREE2RADIAN = 0.017453292519943295;
	/**
	 * Ellipsoid first eccentricity e; e squared is about 0.00669438, used by both radius formulas.
	 */
	private static final double ECCENTRICITY = 0.081819190842622;
	/**
	 * Threshold on the determinant of the normalised innovation covariance; below it Correction
	 * returns error 4.
	 */
	private static final double SMALL_NUMBER = 1e-7;
	
	/**
	 * Selector for ConvertStateToLocation; any value other than STATE_PRE reads the post arrays.
	 */
	private static final int STATE_PRE = 1;
	private static final int STATE_POST = 2;
	
	/*
	 * Filter parameters externalised
	 */
	private PrimeFilterParams m_filterParams;
	/*
	 *  State variables: 
	 *  lat,lon,v_lat,v_lon 
	 *  and covariance matrix
	 */
	// Previous measurement time stamp
	private double m_previousTime = -1;
	/**
	 * Latitude and longitude in radians, then velocity along latitude and along longitude in
	 * metres per time unit.
	 */
	private double[] m_state_pre = new double[4];
	private double[] m_state_post = new double[4];
	/**
	 * Upper triangle of the symmetric 4x4 covariance stored row by row: 0=00, 1=01, 2=02, 3=03,
	 * 4=11, 5=12, 6=13, 7=22, 8=23, 9=33. Position entries are in square metres, not radians.
	 */
	private double [] m_cov_pre = new double[10];
	private double[] m_cov_post = new double[10];
	
	/*
	 * Method 		: getFilterParameters
	 * Returns 		: PrimeFilterParams - filter parameters
	 * Parameters 	: void
	 * Description 	: Getter method for filter parameters
	 */
	public PrimeFilterParams getFilterParameters() {
		return m_filterParams;
	}
	/**
	 * Meridian radius of curvature a(1-e^2)/(1-e^2 sin^2 lat)^1.5 with lat in radians; about
	 * 6335439 m at the equator, rising toward the poles.
	 */
	public double getM(double lat) {
		
		double f = Math.sin(lat);
		double div = Math.pow(1 - Math.pow(ECCENTRICITY*f, 2), 1.5);
		double num = EQUATORIAL_RADIUS * (1 - Math.pow(ECCENTRICITY, 2));
		return num / (div);
	}
	/**
	 * Prime vertical radius a/sqrt(1-e^2 sin^2 lat), equal to 6378137 m at the equator; callers
	 * multiply by cos(lat) to get the radius of the parallel.
	 */
	public double getN(double lat) {
		double f = Math.sin(lat);
		double div = Math.pow(1 - Math.pow(ECCENTRICITY*f, 2), 0.5);
		double num = EQUATORIAL_RADIUS;
		return num / (div);
	}
	// Public methods

	/*
	 * Method : PrimeFilter Parameters: double model std, double initial
	 * velocity error, double reset time limit Description : constructor.
	 * Setting state variables.
	 */
	public PrimeFilter(double mv, double ive, double rtl) {
		// Reset runs first so the arrays start zeroed and m_previousTime is -1, which makes the
		// first accepted fix seed the filter.
		FilterReset();
		m_filterParams = new PrimeFilterParams(mv, ive, rtl);
	}
	public PrimeFilter(PrimeFilterParams pfp) {
		FilterReset();
		m_filterParams = pfp;
	}
	/*
	 * Method : FilterReset Returns : void Parameters: no Description : returns
	 * values of state parameters to default state.
	 */
	public void FilterReset() {
		// -1 is the no-fix sentinel that ProcesRecord tests to decide on a fresh start.
		m_previousTime = -1;
		for (int i = 0; i < 4; i++) {
			m_state_pre[i] = 0;
			m_state_post[i] = 0;
		}

		for (int i = 0; i < 10; i++) {
			m_cov_pre[i] = 0.0;
			m_cov_post[i] = 0.0;
		}
	}
	public FLocation ConvertStateToLocation(int analysis_mode, double time) {
		double[] state = new double[6];
		FLocation out = new FLocation();
		if (analysis_mode == STATE_PRE) {
			state[0] = m_state_pre[0];
			state[1] = m_state_pre[1];
			state[2] = m_state_pre[2];
			state[3] = m_state_pre[3];
			// Only the two position variances, entries 00 and 11, are reported; velocity
			// uncertainty is dropped.
			state[4] = m_cov_pre[0];
			state[5] = m_cov_pre[4];
		} else {
			state[0] = m_state_post[0];
			state[1] = m_state_post[1];
			state[2] = m_state_post[2];
			state[3] = m_state_post[3];
			state[4] = m_cov_post[0];
			state[5] = m_cov_post[4];
		}
		out.m_time = time;
		out.m_lat = state[0] / DEGREE2RADIAN;
		out.m_lon = state[1] / DEGREE2RADIAN;
		// atan2(v_lon, v_lat) measures the angle from the latitude axis toward the longitude axis;
		// a result of -90 becomes 270 below.
		double heading = Math.atan2(state[3], state[2]) / DEGREE2RADIAN;
		out.m_heading = (float)(heading);
		if (out.m_heading < 0.0)
			out.m_heading += 360.0;
		out.m_speed = (float)Math.sqrt(state[2] * state[2] + state[3] * state[3]);
		double lat_acc = Math.sqrt(state[4]);
		double lon_acc = Math.sqrt(state[5]);
		// Squaring the square roots just recovers the variances, so this is sqrt(var00 + var11);
		// variances 9 and 16 give 5.
		out.m_pos_acc = (float)Math.sqrt((lat_acc * lat_acc) + (lon_acc * lon_acc));
		out.m_error = 0;
		// Fixed validity mask and source code stamped on every filter output.
		out.m_validFields = 507;
		out.m_src = 16;
		return out;
	}
	/*
	 * Method : Predict Returns : FLocation Parameters: double pred_time,
	 * double lat, double alt Description : calculates the predition results
	 * for given transition interval
	 */
	public FLocation Predict(double pred_time, double lat, double alt) {

		FLocation output = new FLocation();

		// m_previousTime only moves in Correction or at seeding, so dt is the gap since the last
		// accepted fix. A zero or negative gap returns error 2 and leaves the state untouched.
		double dt = pred_time - m_previousTime;
		if (dt <= 0.0) {
			output.m_error = 2;
			output.m_validFields = 256;
			return output;
		}
		double dt_2 = dt * dt;
		double dt_3 = dt_2 * dt;
		double dt_4 = dt_3 * dt;
		// Radii are raised by the altitude, and N is scaled by cos(lat) so that metres along a
		// parallel convert to radians of longitude.
		double M = getM(lat) + alt;
		double N = (getN(lat) + alt) * Math.cos(lat);

		// model variance
		double m_var = m_filterParams.m_model_std;
		m_var = m_var * m_var;
		// state prediction
		m_state_pre[0] = m_state_post[0] + m_state_post[2] * dt / M;
		m_state_pre[1] = m_state_post[1] + m_state_post[3] * dt / N;
		m_state_pre[2] = m_state_post[2];
		m_state_pre[3] = m_state_post[3];

		// Predictive covariance matrix
		m_cov_pre[0] = m_cov_post[0] + m_cov_post[2] * dt + (m_cov_post[2] + m_cov_post[7]*dt)*dt;
		m_cov_pre[1] = m_cov_post[1] + m_cov_post[5]*dt + (m_cov_post[3] + m_cov_post[8]*dt)*dt;
		m_cov_pre[2] = m_cov_post[2] + m_cov_post[7]*dt;
		m_cov_pre[3] = m_cov_post[3] + m_cov_post[8]*dt;
		m_cov_pre[4] = m_cov_post[4] + m_cov_post[6]*dt + (m_cov_post[6] + m_cov_post[9]*dt)*dt;
		m_cov_pre[5] = m_cov_post[5] + m_cov_post[8]*dt;
		m_cov_pre[6] = m_cov_post[6] + m_cov_post[9]*dt;
		m_cov_pre[7] = m_cov_post[7];
		m_cov_pre[8] = m_cov_post[8];
		m_cov_pre[9] = m_cov_post[9];
		// Process noise for a white acceleration of variance m_var per axis: dt^4/4 on position,
		// dt^3/2 between position and velocity, dt^2 on velocity. The two axes get no cross terms.
		m_cov_pre[0] += dt_4 * m_var / 4.0;
		m_cov_pre[2] += m_var * dt_3 / 2.0;
		m_cov_pre[4] += m_var * dt_4 / 4.0;
		m_cov_pre[6] += m_var * dt_3 / 2.0;
		m_cov_pre[7] += m_var * dt_2;
		m_cov_pre[9] += m_var * dt_2;
		output = ConvertStateToLocation(STATE_PRE, pred_time);
		return output;
	}

	/*
	 * Method : Correction Returns : FLocation Parameters: FLocation raw_pos,
	 * double lat, double alt Description : updates filter values using input
	 * measurement position
	 */
	public FLocation Correction(FLocation raw_pos, double lat, double alt) {
		FLocation output = new FLocation();
		double M = getM(lat) + alt;
		double N = (getN(lat) + alt) * Math.cos(lat);

		// Horizontal accuracy is split evenly across the two axes: multiplying by about 1/sqrt(2)
		// and squaring gives acc^2/2 per axis.
		double posacc2 = raw_pos.m_pos_acc * 0.707107;
		posacc2 = posacc2 * posacc2;

		double[] s = new double[3];
		// Innovation covariance S = H P H^T + R, where H picks the two positions; s holds its
		// upper triangle 00, 01, 11.
		s[0] = m_cov_pre[0] + posacc2;
		s[1] = m_cov_pre[1];
		s[2] = m_cov_pre[4] + posacc2;

		// Scaling by 1/s00 makes s00 exactly 1, so the determinant test below is relative rather
		// than in square metres.
		double k = 1.0 / s[0];
		s[0] *= k;
		s[1] *= k;
		s[2] *= k;

		double det = s[0] * s[2] - (s[1] * s[1]);

		if (det < SMALL_NUMBER) {
			output.m_error = 4;
			output.m_validFields = 256;
			return output;
		}
		// Inverse of the unscaled S: the adjugate of the scaled matrix times k/det. For example,
		// pre variances 8 and 8 with no cross term and accuracy 4 give s = 16, 0, 16, then k =
		// 1/16, det = 1 and si = 1/16, 0, 1/16.
		double kdet = k / det;

		double[] si = new double[3];
		si[0] = s[2] * kdet;
		si[1] = -kdet * s[1];
		si[2] = kdet * s[0];

		// Kalman gain K = P H^T S^-1, a 4x2 matrix stored row by row. Row i occupies ks[2i] and
		// ks[2i+1], which multiply the latitude and longitude innovations; in the example ks[0] =
		// 8/16 = 0.5.
		double[] ks = new double[8];
		ks[0] = m_cov_pre[0] * si[0] + m_cov_pre[1] * si[1];
		ks[1] = m_cov_pre[0] * si[1] + m_cov_pre[1] * si[2];
		ks[2] = m_cov_pre[1] * si[0] + m_cov_pre[4] * si[1];
		ks[3] = m_cov_pre[1] * si[1] + m_cov_pre[4] * si[2];
		ks[4] = m_cov_pre[2] * si[0] + m_cov_pre[5] * si[1];
		ks[5] = m_cov_pre[2] * si[1] + m_cov_pre[5] * si[2];
		ks[6] = m_cov_pre[3] * si[0] + m_cov_pre[6] * si[1];
		ks[7] = m_cov_pre[3] * si[1] + m_cov_pre[6] * si[2];

		// Innovations are converted to metres with the same radii as Predict so they match the
		// metric covariance; position corrections are divided back into radians below.
		double i_lat = (raw_pos.m_lat * DEGREE2RADIAN - m_state_pre[0]) * M;
		double i_lon = (raw_pos.m_lon * DEGREE2RADIAN - m_state_pre[1]) * N;

		// corrected state estimates
		m_state_post[0] = m_state_pre[0] + (ks[0] * i_lat + ks[1] * i_lon) / M;
		m_state_post[1] = m_state_pre[1] + (ks[2] * i_lat + ks[3] * i_lon) / N;
		m_state_post[2] = m_state_pre[2] + ks[4] * i_lat + ks[5] * i_lon;
		m_state_post[3] = m_state_pre[3] + ks[6] * i_lat + ks[7] * i_lon;
		
		// posterior covariance matrix
		m_cov_post[0] = m_cov_pre[0] - (ks[0] * m_cov_pre[0] + ks[1] * m_cov_pre[1]);	//00
		m_cov_post[1] = m_cov_pre[1] - (ks[0] * m_cov_pre[1] + ks[1] * m_cov_pre[4]);	//01
		m_cov_post[2] = m_cov_pre[2] - (ks[0] * m_cov_pre[2] + ks[1] * m_cov_pre[5]);	//02
		m_cov_post[3] = m_cov_pre[3] - (ks[0] * m_cov_pre[3] + ks[1] * m_cov_pre[6]);	//03

		m_cov_post[4] = m_cov_pre[4] - (ks[2] * m_cov_pre[1] + ks[3] * m_cov_pre[4]);	//11

		m_cov_post[5] = m_cov_pre[5] - (ks[2] * m_cov_pre[2] + ks[3] * m_cov_pre[5]);	//12
		m_cov_post[6] = m_cov_pre[6] - (ks[2] * m_cov_pre[3] + ks[3] * m_cov_pre[6]);	//13

		m_cov_post[7] = m_cov_pre[7] - (ks[4] * m_cov_pre[2] + ks[5] * m_cov_pre[5]);	//22
		m_cov_post[8] = m_cov_pre[8] - (ks[4] * m_cov_pre[3] + ks[5] * m_cov_pre[6]);	//23

		m_cov_post[9] = m_cov_pre[9] - (ks[6] * m_cov_pre[3] + ks[7] * m_cov_pre[6]);	//33

		// Time advances only here and at seeding. On the error 4 return above, pre has been
		// updated but post and time keep their previous values.
		m_previousTime = raw_pos.m_time;

		output = ConvertStateToLocation(STATE_POST, raw_pos.m_time);

		return output;
	}

	/*
	 * Method : ProcesRecord Returns : FLocation Parameters: FLocation
	 * raw_pos, double max_acc, int source_mask Description : calls prediction
	 * and correction functions. check accuracy criteria 
	 * 				Resets the filter if satisfied
	 */
	public FLocation ProcesRecord(FLocation raw_pos, double max_acc, int source_mask) {

		// Reject points whose source is masked out
		if (raw_pos.isValid(8) && ((raw_pos.m_src & source_mask) != 0)) {
			FLocation out = new FLocation();
			out.m_error = 2;
			out.m_validFields = 256;
			return out;
		}

		// Basic point operations
		// Ignore points with invalid position, time or no accuracy value
		if (raw_pos.isValid(1) && raw_pos.isValid(2) && raw_pos.isValid(32)
				&& raw_pos.isValid(16)) {
			// If accuracy is above max limit
			if (raw_pos.isValid(16) && raw_pos.m_pos_acc > max_acc) {
				FLocation out = new FLocation();
				out.m_error = 2;

				out.m_validFields = 256;
				return out;
			}

			double pos_var;
			double spd_var;
			double non_casual_dt;

			// Calculate time difference between current and previous point
			// measurements
			pos_var = raw_pos.m_pos_acc * 0.707107;
			pos_var = pos_var * pos_var;
			spd_var = m_filterParams.m_init_vel_error;
			spd_var *= spd_var;
			// While no fix has been accepted, m_previousTime is -1, so the gap is taken as zero.
			if (m_previousTime > 0) {
				non_casual_dt = raw_pos.m_time - m_previousTime;
			} else {
				non_casual_dt = 0;
			}
			// this is an error
			if (non_casual_dt < 0) {
				FLocation out = new FLocation();
				out.m_error = 2;

				out.m_validFields = 256;
				return out;
			}

			// Seeds the filter on the first fix or when the gap exceeds m_reset_time_limit:
			// position from the fix, zero velocity, and a diagonal covariance of pos_var and the
			// squared initial velocity error.
			if ((m_previousTime < 0) || (non_casual_dt > m_filterParams.m_reset_time_limit)) {
				// Initiate Filter
				FilterReset();
				m_state_post[0] = raw_pos.m_lat * DEGREE2RADIAN;
				m_state_post[1] = raw_pos.m_lon * DEGREE2RADIAN;
				m_state_post[2] = 0.0;
				m_state_post[3] = 0.0;

				m_cov_post[0] = pos_var;
				m_cov_post[1] = 0.0;
				m_cov_post[2] = 0.0;
				m_cov_post[3] = 0.0;
				m_cov_post[4] = pos_var;
				m_cov_post[5] = 0.0;
				m_cov_post[6] = 0.0;
				m_cov_post[7] = spd_var;
				m_cov_post[8] = 0.0;
				m_cov_post[9] = spd_var;
				m_previousTime = raw_pos.m_time;
				FLocation out = ConvertStateToLocation(STATE_POST, raw_pos.m_time);
				out.m_reset_flag = true;
				// Bit 0x200 marks the output as a reset, together with m_reset_flag.
				out.m_validFields |= 0x200;
				if(raw_pos.isValid(4))
				{
					out.m_alt = raw_pos.m_alt;
					out.m_validFields |= 4;
				}
				return out;
			} else {
				// Kalman filtering

				// do prediction
				double altitude = 0.0;
				if(raw_pos.isValid(4))
				{
					altitude = raw_pos.m_alt;
				}
				FLocation predicted;
				// The previous posterior latitude, in radians, sets the radii for both steps;
				// altitude defaults to 0 when flag 4 is unset.
				predicted = Predict(raw_pos.m_time, m_state_post[0], altitude);
				// A failed prediction is returned as is and Correction is skipped.
				if (predicted.m_error != 0) {
					return predicted;
				}

				FLocation out;
				// do correction
				out = Correction(raw_pos, m_state_post[0], altitude);
				// Altitude is not filtered; the raw value is copied through when flag 4 is set.
				if(raw_pos.isValid(4))
				{
					out.m_alt = raw_pos.m_alt;
					out.m_validFields |= 4;
				}
				return out;
			}
		} else {
			// A fix missing any of flags 1, 2, 32 or 16 ends here with error 2.
			FLocation out = new FLocation();
			out.m_error = 2;
			out.m_validFields = 256;
			return out;
		}
	}
}
