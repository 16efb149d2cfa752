package com.lormetor.livepix.models.potolibrary;

/**
 * One filter collection of the library.
 */
public class FilterDatum extends LibraryDatum {
}
