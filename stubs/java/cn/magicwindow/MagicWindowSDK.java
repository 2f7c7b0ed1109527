package cn.magicwindow;

/**
 * Stand-in for the MagicWindow SDK's start: there is no MagicWindow server, so there is nothing
 * to start; the deep-link routing (MLinkAPI) works without it.
 */
public class MagicWindowSDK {

    public static void initSDK(MWConfiguration configuration) {
    }
}
