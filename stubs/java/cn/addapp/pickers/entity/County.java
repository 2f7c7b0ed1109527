package cn.addapp.pickers.entity;

/**
 * Small working replacement of addapp pickers' County: a county or district of city.json.
 */
public class County extends Area {
}
