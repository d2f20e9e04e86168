package jclient;

public enum JWatermark$LineBreak {
    NONE, AUTO
}
