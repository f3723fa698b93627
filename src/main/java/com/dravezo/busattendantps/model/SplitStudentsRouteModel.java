package com.dravezo.busattendantps.model;

/**
 * Element type of SplitStudentsDataModel.routes. Nothing reads its content, so it has no fields
 * and Gson drops every key of each element.
 */
public class SplitStudentsRouteModel {
}
