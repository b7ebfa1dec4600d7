/* Stand-in for megjb, the app's native library, which can't be had here.
 * The app only loads it at start (cmgc.CMGC) and calls none of its functions. */
