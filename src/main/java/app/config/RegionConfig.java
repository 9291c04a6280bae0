/*
 * Exposes a fixed default AWS region and resolves another region name once, when the class loads.
 */
package app.config;

import com.amazonaws.regions.Regions;

public class RegionConfig {
    public static final Regions defaultRegion = Regions.fromName("ap-northeast-1");

    static {
        Regions.fromName("ap-southeast-1");
    }
}
