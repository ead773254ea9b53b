/*
 * Stand-in for the Aliyun VOD player SDK's play authorisation (com.aliyun.vodplayer, a vendor AAR that no registry
 * serves): the video id and the play auth string the backend hands out, built by its builder. The app's video
 * views take it as their source.
 */
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;

    private AliyunPlayAuth(String vid, String playAuth) {
        this.vid = vid;
        this.playAuth = playAuth;
    }

    public String getVideoId() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth);
        }
    }
}
