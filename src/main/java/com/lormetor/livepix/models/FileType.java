package com.lormetor.livepix.models;

/**
 * The kinds of filter file: a lookup image, a tone curve, or a lookup image stored with its bytes
 * reversed.
 */
public enum FileType {
    PNG,
    ACV,
    DAT
}
