/*
 * An empty type, so any JSON "meta" object parses to a fieldless instance.
 */
package com.dravezo.busattendantps.model;

public class MetaModel {
}
