package jcolumn.quotedetails;

public class VolumeGroupColumn {
}
