package ui.video.texture;

/** Which player a video view uses: the system MediaPlayer or an online (streaming) player. */
public enum PlayerType {
    MEDIA_PLAYER, ONLINE_PLAYER
}
