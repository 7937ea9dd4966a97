package com.wz.ppt.model;

/**
 * Description: POJO for Observation
 */
public abstract class Observation {
        /**
         * Observation time stamp.
         */
        protected long timeStamp = 0;
        /**
         * Signal strength of observation.
         */
        public int signalStrength = 0;
}
