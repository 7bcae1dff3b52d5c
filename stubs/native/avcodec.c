/*
 * Stand-in for libavcodec, one of the native libraries that com.app.jagles.connect.JAConnectorV2
 * loads. Its work is done by the stand-ins libkdp (the P2P connection library, which holds the
 * connector's native methods) and libswscale; this library only needs to load.
 */
