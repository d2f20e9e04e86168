package jclient;

/** A quote row whose market-data access level the data buttons change. */
public interface AccessTarget extends AccessLevelSubject {
}
