/*
 * Integer ids of the bindable properties; InnerBrLookup in DataBinderMapperImpl maps them back to
 * these names.
 */
package com.drarevik.querylocation;

public class BR {
  public static final int _all = 0;

  public static final int goods = 1;

  public static final int showDetail = 3;

  public static final int starred = 5;

  public static final int msg = 6;

  public static final int subtitle = 7;

  public static final int viewModel = 8;
}
