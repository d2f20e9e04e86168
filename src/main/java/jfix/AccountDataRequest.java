package jfix;

public class AccountDataRequest {
}
