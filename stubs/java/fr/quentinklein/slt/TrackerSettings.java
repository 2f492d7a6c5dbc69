// Stand-in for Simple Location Tracker: which providers a LocationTracker listens to, how often and after how many metres.
package fr.quentinklein.slt;

public final class TrackerSettings {
    boolean useGPS;
    boolean useNetwork;
    boolean usePassive;
    long timeBetweenUpdates;
    float metersBetweenUpdates;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public TrackerSettings setTimeBetweenUpdates(long millis) {
        timeBetweenUpdates = millis;
        return this;
    }

    public TrackerSettings setMetersBetweenUpdates(float meters) {
        metersBetweenUpdates = meters;
        return this;
    }
}
