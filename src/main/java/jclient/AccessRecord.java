package jclient;

/** A portfolio row whose market-data access level the data buttons change. */
public interface AccessRecord extends AccessLevelSubject {
}
