// Stand-in for the Google Direction library: one route, made of legs.
package com.akexorcist.googledirection.model;

import java.util.List;

public final class Route {
    private final List<Leg> legList;

    public Route(List<Leg> legList) {
        this.legList = legList;
    }

    public List<Leg> getLegList() {
        return legList;
    }
}
