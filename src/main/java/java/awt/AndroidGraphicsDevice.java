/*
 * A raster-screen device with one lazily built configuration, which getDefaultConfiguration
 * returns as element 0.
 */
package java.awt;

/**
 * A class representing the AndroidGraphicsDevice.
 */

public class AndroidGraphicsDevice extends GraphicsDevice {
    private GraphicsConfiguration[] configs;

    @Override
    public int getType() {
        return TYPE_RASTER_SCREEN;
    }

    @Override
    public GraphicsConfiguration[] getConfigurations() {
        // Built on first use and kept, so later calls return the same array and configuration.
        if (configs == null) {
            configs = new GraphicsConfiguration[]{new AndroidGraphicsConfiguration(this)};
        }
        return configs;
    }

    @Override
    public GraphicsConfiguration getDefaultConfiguration() {
        return getConfigurations()[0];
    }

    @Override
    public String getIDstring() {
        return "Android Graphics Device";
    }
}
