/*
 * Two carousel display styles with lowercase wire names; fromString needs an exact match and falls
 * back to CAROUSEL for unknown or null input.
 */
package com.zalnotra.core.network.entity.homepage;

public enum CarouselType
{
    CAROUSEL("carousel"), SLIDER("slider");

    CarouselType(final String name)
    {
        this.name = name;
    }

    public static CarouselType fromString(String type)
    {
        for (CarouselType v : CarouselType.values())
        {
            if (v.getName().equals(type))
                return v;
        }

        return CAROUSEL;
    }

    public String getName()
    {
        return name;
    }

    private final String name;

    @Override
    public String toString()
    {
        return String.valueOf(name);
    }
}
