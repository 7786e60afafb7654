package com.image;

/**
 * One image category of the drawer: its name and the URL of its picture.
 */
public class CategoryContainer {
    public String title;
    public String image;
}
