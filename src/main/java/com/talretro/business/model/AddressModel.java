package com.talretro.business.model;

import java.util.List;

/**
 * The province/city/district tree read from assets address.txt:
 * {"list":[{"id","name","child":[...]}]}.
 */
public class AddressModel {

    /**
     * This is filled only by parsing. There are no setters.
     */
    private List<Address> list;

    /**
     * The provinces.
     */
    public List<Address> getList() {
        return list;
    }

    /**
     * One area of the tree; a province's children are its cities, a city's its districts.
     */
    public static class Address {
        /**
         * The field names match the file's keys "id", "name" and "child". Renaming them breaks
         * reading the file.
         */
        private String id;
        private String name;
        private List<Address> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Address> getChild() {
            return child;
        }
    }
}
