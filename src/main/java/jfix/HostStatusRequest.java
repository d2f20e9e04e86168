package jfix;

public class HostStatusRequest {
}
