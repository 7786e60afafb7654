package com.image;

import java.io.Serializable;

/**
 * One image of the grid. It is Serializable so that the loaded list can travel in an Intent extra.
 */
public class DataContainer implements Serializable {
    public String image;
}
