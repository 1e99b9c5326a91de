// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util;

import java.util.ArrayList;
import java.util.List;

public class NullRemoveUtil {

    public static String getNotNull(String value) {
        return value == null ? "" : value;
    }

    public static <T> List<T> getNotNull(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
