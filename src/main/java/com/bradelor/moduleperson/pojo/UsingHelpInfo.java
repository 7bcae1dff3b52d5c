package com.bradelor.moduleperson.pojo;

/**
 * Item type of the using-help list; its rows are read from the ODM help beans, so it holds no data.
 */
public class UsingHelpInfo {
}
