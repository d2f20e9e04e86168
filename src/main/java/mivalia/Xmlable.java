package mivalia;

/** Marks a class whose m_* fields are written and read as XML by XmlGenerator and XmlParser. */
public interface Xmlable {
}
