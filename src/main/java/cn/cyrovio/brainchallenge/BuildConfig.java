package cn.cyrovio.brainchallenge;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
