// Stand-in for the camera cloud SDK's constants (com.videogo.openapi.EZConstants).
package com.videogo.openapi;

public class EZConstants {
    public enum EZPlaybackRate {
        RATE_1_4(0.25), RATE_1_2(0.5), RATE_1(1), RATE_2(2), RATE_4(4);

        public final double speed;

        EZPlaybackRate(double speed) {
            this.speed = speed;
        }
    }
}
