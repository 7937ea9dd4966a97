package com.wz.ppt.model;

/**
 * Response for Ping Tong request
 *  POJO
 */
public class PingTongResponse {
	/**
	 * id and name have no initializer and stay null until assigned.
	 */
	public String id;
	public String name;

	/**
	 * area of the place
	 */
	public String area;
	/**
	 * building of the place
	 */
	public String building;
	/**
	 * floor of the place
	 */
	public String floor;
	public double confidence;
}
