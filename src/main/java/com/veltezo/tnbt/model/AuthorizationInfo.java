package com.veltezo.tnbt.model;

import java.io.Serializable;
import java.util.List;

/**
 * The first application waiting for the user's approval; orderBasicBrief is null when none waits.
 */
public class AuthorizationInfo extends TNBTBaseResponse implements Serializable {

    private OrderBasicBrief orderBasicBrief;

    /**
     * A null brief means no application waits. Errors come through the inherited errorCode, not
     * through a null brief.
     */
    public OrderBasicBrief getOrderBasicBrief() {
        return orderBasicBrief;
    }

    /** The waiting application in brief. */
    public static class OrderBasicBrief implements Serializable {

        private String applicationName;

        private List<Product> products;

        public String getApplicationName() {
            return applicationName;
        }

        /**
         * Returns the list itself, not a copy, so a caller's changes show in this object.
         */
        public List<Product> getProducts() {
            return products;
        }
    }

    /** One trip of the application. */
    public static class Product implements Serializable {

        private String depDate;

        private String departure;

        private String destination;

        public String getDepDate() {
            return depDate;
        }

        public String getDeparture() {
            return departure;
        }

        public String getDestination() {
            return destination;
        }
    }
}
