package com.wz.ppt.model;

import java.util.List;

/**
 * Description:POJO for Location Response
 */
public class LocationResponse {

    /**
     * Carrying the response information when the user calls to get the location
     * API
     */
    public Position position;

    /**Carrying the response address information when the user calls to get the location API*/
    public Address address;


    /**Carrying the response information of location scenario recognizition*/
    public Place main;
    /**
     * Companion to main from scenario recognition. Like every field here it stays null until
     * assigned.
     */
    public Place sub;

    /** Carrying the nearby place information*/
    public List<NearbyPlace> nearbyPlaces;
  }
