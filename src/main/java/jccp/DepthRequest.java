package jccp;

public class DepthRequest {
}
