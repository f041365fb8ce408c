/*
 * Mutable holder of frame-rate and bitrate values for the main, sub and share streams, starting
 * from fixed defaults, with toString giving a one-line dump.
 */
package com.ys7.ezm.entity

class VideoParam {

    var fpsMain: Int = 25
    var bitrateMain: Int = 512
    var fpsSub: Int = 15
    var bitrateSub: Int = 125
    var fpsShare: Int = 10
    var bitrateShare: Int = 1200

    override fun toString(): String {
        return "fpsMain:${fpsMain} bitrateMain:${bitrateMain} fpsSub:${fpsSub} bitrateSub:${bitrateSub} fpsShare:${fpsShare} bitrateShare:${bitrateShare}"
    }
}
