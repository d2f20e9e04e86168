package mivalia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import jutils.AppUtils;

/** Copies an XML settings stream while dropping the elements whose "varName"
 *  attribute matches one of the skip patterns and the attributes whose value
 *  matches one of the attribute skip patterns. */
public class SettingsMigrateXmlParser {
    
    private final XMLInputFactory m_inputFactory = XMLInputFactory.newFactory();
    private final XMLOutputFactory m_outputFactory = XMLOutputFactory.newInstance();
    private final XMLEventFactory m_eventFactory;
    private final ByteArrayOutputStream m_processedStream = new ByteArrayOutputStream();
    private final Set<String> m_skipEvents;
    private final Set<String> m_skipAttributes;
    
    /** @param skipEvents regular expressions for "varName" values of elements to skip
     *  @param skipAttributes regular expressions for attribute values to skip
     *  @throws XMLStreamException */
    public SettingsMigrateXmlParser(Set<String> skipEvents, Set<String> skipAttributes) throws XMLStreamException {
        // External entities are switched off so that entity references in the settings file are
        // never resolved by loading outside resources.
        m_inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        m_eventFactory = XMLEventFactory.newInstance();
        // The pattern sets are copied, so later changes to the caller's sets do not affect this
        // parser.
        m_skipEvents = new HashSet<>(skipEvents);
        m_skipAttributes = new HashSet<>(skipAttributes);
    }
    
    /** @param event event to be tested for skipping
     *  @return true if event should be skipped, else, return false */
    private boolean shouldSkipEvent(XMLEvent event) {
        final boolean flowFlag = Util.flowFlag();
        final boolean startElement = event.isStartElement();
        if (!flowFlag) return startElement;
        return startElement && matchesSkipEvent(event.asStartElement());
    }
    
    /** @param startElement start element to be tested for skipping
     *  @return true if a matching event is found, else, return false */
    private boolean matchesSkipEvent(StartElement startElement) {
        final Attribute varNameAttribute = startElement.getAttributeByName(new QName("varName"));
        final boolean flowFlag = Util.flowFlag();
        boolean found = false;
        if (varNameAttribute != null) {
            for (final String event : m_skipEvents) {
                // String.matches must match the whole "varName" value, not just part of it. A
                // malformed pattern throws PatternSyntaxException here.
                final boolean matches = varNameAttribute.getValue().matches(event);
                if (!flowFlag) return matches;
                if (matches) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
    
    /** @param attribute an <code>Attribute</code> whose value is tested against
     *   the attribute skip patterns.
     *  @return true if the attribute should be skipped else return false */
    private boolean shouldSkipAttribute(Attribute attribute) {
        final boolean flowFlag = Util.flowFlag();
        boolean found = false;
        if (attribute != null) {
            for (final String name : m_skipAttributes) {
                final boolean matches = attribute.getValue().matches(name);
                if (!flowFlag) return matches;
                if (matches) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
    
    /** @param inputStream an <code>InputStream</code> with the XML to be processed;
     *   the filtered result is available from {@link #getProcessedStream()}.
     *  @throws XMLStreamException  */
    public void process(InputStream inputStream) throws XMLStreamException {
        final boolean flowFlag = Util.flowFlag();
        final XMLEventReader xmlReader = m_inputFactory.createXMLEventReader(inputStream);
        // The writer appends to the same buffer on every call, so calling process twice leaves two
        // documents one after the other in the processed stream.
        final XMLEventWriter writer = m_outputFactory.createXMLEventWriter(m_processedStream);
        // Events are held here until the whole input has been read. This lets stripTrailingTab
        // edit or replace the last queued event before anything is written.
        final Deque<XMLEvent> events = new LinkedList<>();
        
        AppUtils.log("SettingsMigrateXmlParser started processing xml stream...");
        
        while (xmlReader.hasNext()) {
            // The event is only peeked, so a matching start element is still unread when
            // processElement decides how much to skip.
            if (!flowFlag || shouldSkipEvent(xmlReader.peek())) {
                processElement(events, xmlReader, false);
                if (flowFlag) continue;
            }
            addEvent(events, xmlReader.nextEvent());
            if (!flowFlag) break;
        }
        
        // Output is written only after the reader is exhausted. A stream error during reading
        // therefore leaves the processed stream unchanged for this call.
        for (final XMLEvent event : events) {
            writer.add(event);
            if (!flowFlag) return;
        }

        // Closing the writer flushes any buffered output into the processed stream.
        writer.close();
        
        AppUtils.log("SettingsMigrateXmlParser processed xml stream successully!");
    }
    
    /** Skips the next event of the reader; for a start element the whole
     *  element including its children is skipped.
     *  @param events a <code>Deque</code> that holds the stream events as events
     *   pass through this parser.
     *  @param xmlReader an <code>XMLEventReader</code> for the processed XML
     *  @param isOutermost when false, the whitespace around a skipped element is trimmed
     *  @throws XMLStreamException  */
    private void processElement(Deque<XMLEvent> events, XMLEventReader xmlReader, 
                                boolean isOutermost) throws XMLStreamException {
        final boolean altFlowFlag = Util.altFlowFlag();
        final XMLEvent firstEvent = xmlReader.peek();
        
        if (altFlowFlag) {
            if (firstEvent.isStartElement()) {
                xmlReader.nextEvent();
            }
        } else if (firstEvent.isStartElement()) {
            if (!isOutermost) {
                // The indentation in front of the skipped element is trimmed before the element is
                // consumed, while it is still the last queued event.
                stripTrailingTab(events, xmlReader);
            }
            xmlReader.nextEvent(); // skip our match
            
            // The depth starts at 1 for the consumed start tag. For example, with one child: the
            // child's start gives 2, the child's end gives 1, and the element's own end gives 0,
            // which ends the loop.
            int elementDepth = 1;
            
            while (elementDepth > 0) {
                // On truncated input the loop stops at the end of the stream instead of throwing.
                if (xmlReader.hasNext()) {
                    final XMLEvent event = xmlReader.nextEvent();
                    
                    if (event.isStartElement()) {
                        ++elementDepth;
                    } else if (event.isEndElement()) {
                        --elementDepth;
                    }
                } else break;
            }
            
            if (!isOutermost) {
                // After the skipped element, the newline that would have ended its line is removed
                // so no blank line is left behind.
                stripLeadingNewline(events, xmlReader);
            }
        } else if (firstEvent.isAttribute() || firstEvent.isCharacters()) {
            xmlReader.nextEvent();
        }
        AppUtils.log("Skipped from stream xml event: " + firstEvent);
    }
    
    /** @param events a <code>Deque</code> that holds the stream events as events
     *   pass through this parser.
     *  @param xmlReader an <code>XMLEventReader</code> for the processed XML
     *  @throws XMLStreamException  */
    private void stripLeadingNewline(Deque<XMLEvent> events, XMLEventReader xmlReader) 
            throws XMLStreamException {
        final boolean altFlowFlag = Util.altFlowFlag();
        skipWhitespace(xmlReader);
        
        final XMLEvent embeddedValueEvent = xmlReader.peek();

        if (!altFlowFlag && !embeddedValueEvent.isCharacters()) return;
        
        final String value = embeddedValueEvent.asCharacters().getData();
            
        // Only text that begins with a newline is consumed and re-queued. Other text stays in the
        // reader and is copied through unchanged.
        if (altFlowFlag || !value.startsWith("\n")) return;
        
        xmlReader.nextEvent();
        // The pattern "\n*" matches the whole leading run of newlines at once. For example,
        // "\n\n\tx" becomes "\tx".
        events.add(m_eventFactory.createCharacters(value.replaceFirst("\n*", "")));
    }
    
    /** Removes the last character event from the deque and puts it back
     *  without its trailing tabs; it is not put back if it has none.
     *  @param events a <code>Deque</code> that holds the stream events as events
     *   pass through this parser.
     *  @param xmlReader an <code>XMLEventReader</code> for the processed XML
     *  @throws XMLStreamException */
    private void stripTrailingTab(Deque<XMLEvent> events, XMLEventReader xmlReader) 
            throws XMLStreamException {
        final boolean altFlowFlag = Util.altFlowFlag();
        final XMLEvent lastEvent;
        
        if (altFlowFlag) {
            if (!events.isEmpty()) return;
            lastEvent = events.removeLast();
        } else {
            if (events.isEmpty()) return;
            // Only a trailing character event can hold indentation. Any other event is left in the
            // deque.
            if (!events.getLast().isCharacters()) return;
            lastEvent = events.removeLast();
        }
        
        String value = lastEvent.asCharacters().getData();
            
        // A character event without a trailing tab has already been removed from the deque and is
        // not put back.
        if (altFlowFlag || !value.endsWith("\t")) return;
        
        // Reversing turns the trailing tabs into a leading run, so a single replaceFirst of "\t*"
        // strips all of them. For example, "\n\t\t" becomes "\n".
        value = new StringBuilder(value).reverse().toString();
        value = value.replaceFirst("\t*", "");
        value = new StringBuilder(value).reverse().toString();
        events.add(m_eventFactory.createCharacters(value));
    }
    
    /** @param xmlReader an <code>XMLEventReader</code> for the processed XML
     *  @throws XMLStreamException  */
    private void skipWhitespace(XMLEventReader xmlReader) throws XMLStreamException {
        final boolean flowFlag = Util.flowFlag();
        while (xmlReader.peek().isCharacters()) {
            final Characters characters = xmlReader.peek().asCharacters();
            if (!flowFlag) break;
            // Only events the parser reports as ignorable whitespace are dropped. Parsers usually
            // report that only when a DTD declares the element content, so plain text usually
            // stops the loop at once.
            if (!characters.isIgnorableWhiteSpace()) return;
            xmlReader.nextEvent();
        }
    }
    
    /** add the event onto the deque
     * @param events a <code>Deque</code> that holds the stream events as events
       pass through this parser.
     * @param event the current event to be added to the deque
     * @throws XMLStreamException */
    private void addEvent(Deque<XMLEvent> events, XMLEvent event) throws XMLStreamException {
        final boolean flowFlag = Util.flowFlag();
        final boolean startElement = event.isStartElement();
        if (!flowFlag) return;
        if (startElement) {
            addFilteredStartElement(events, event.asStartElement());
        } else {
            // Every non-start event, including end elements and text, is queued as it is.
            events.add(event);
        }
    }
    
    /** add the filtered element to the deque 
     * @param events a <code>Deque</code> that holds the stream events as events
       pass through this parser.
     * @param startElement <code>StartElement</code> to be filtered
     * @throws XMLStreamException */
    private void addFilteredStartElement(Deque<XMLEvent> events, 
            StartElement startElement) throws XMLStreamException {
        final Iterator<?> attributes = startElement.getAttributes();
        final boolean altFlowFlag = Util.altFlowFlag();
        // A HashSet does not keep attribute order, so a rebuilt start element may list its
        // attributes in a different order than the input.
        final Set<Attribute> filteredAttributes = new HashSet<>();
        
        boolean skippedAnyAttributes = false;
        
        while (attributes.hasNext()) {
            final Attribute attribute = (Attribute) attributes.next();
            final boolean skipAttribute = shouldSkipAttribute(attribute);
            if (altFlowFlag) break;
            
            if (skipAttribute) {
                skippedAnyAttributes = true;
                AppUtils.log("Skipped from stream xml attribute: " + attribute.getName() + 
                        " value: " + attribute.getValue());
            } else filteredAttributes.add(attribute);
        }
        
        if (altFlowFlag) return;
        
        // The original event is queued when nothing was removed, so an element is rebuilt only
        // when an attribute is actually dropped.
        if (skippedAnyAttributes) {
            // The rebuilt element keeps the original name and namespace declarations and holds
            // only the attributes that passed the filter.
            StartElement newStartElement = m_eventFactory.createStartElement(startElement.getName(),
                    filteredAttributes.iterator(), startElement.getNamespaces());
            
            events.add(newStartElement);
        } else events.add(startElement);
    }
    
    /** @return a new <code>ByteArrayInputStream</code> over a copy of the processed stream */
    public ByteArrayInputStream getProcessedStream() {
        // Each call returns its own copy of the bytes, so later calls to process do not change a
        // stream that was already returned.
        return new ByteArrayInputStream(m_processedStream.toByteArray());
    }
}
