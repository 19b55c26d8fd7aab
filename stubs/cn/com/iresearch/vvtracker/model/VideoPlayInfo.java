// Stand-in for the iResearch tracker SDK's play-info bean (outside analytics service).
package cn.com.iresearch.vvtracker.model;

public class VideoPlayInfo {
    private String channel;
    private String playerName;
    private String event;
    private long duration;
    private long timestamp;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
