package com.pellalio.vcs.board.util;

import java.util.UUID;

public class CommonUtil {
    /**
     * A fresh random id, used for shapes.
     */
    public static String getRandomStr() {
        return UUID.randomUUID().toString();
    }
}
