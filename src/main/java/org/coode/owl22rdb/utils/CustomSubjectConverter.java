/*
 * Serialises RdbSimpleObject subclasses for XStream and never reads them back. marshal puts name
 * and transformedFrom on the element as attributes. It then walks the class chain from the
 * concrete class up to, but not including, RdbSimpleObject, and writes each instance field with a
 * non-null value as a child element through the marshalling context. unmarshal always throws.
 */
package org.coode.owl22rdb.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.coode.owl22rdb.model.rdb.RdbSimpleObject;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.mapper.Mapper;

/**
 * Writes the objects of the report model (database, table, column, key constraint) as elements
 * with their name and the OWL subject they were transformed from as attributes, and their other
 * parts as child elements. A value that cannot be read is written as the text "format exception".
 */
public class CustomSubjectConverter implements Converter
{
    private final Mapper mapper;

    public CustomSubjectConverter(Mapper mapper)
    {
        this.mapper = mapper;
    }

    @SuppressWarnings("rawtypes")
    public boolean canConvert(Class type)
    {
        return type != null && RdbSimpleObject.class.isAssignableFrom(type);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
    {
        RdbSimpleObject subject = (RdbSimpleObject) source;
        if (subject.getName() != null)
        {
            writer.addAttribute("name", subject.getName());
        }
        if (subject.getTransformedFrom() != null)
        {
            writer.addAttribute("transformedFrom", subject.getTransformedFrom());
        }
        // The loop stops before RdbSimpleObject, so that class's own fields appear only through
        // the two attributes above; canConvert guarantees the chain reaches it.
        for (Class<?> type = source.getClass(); type != RdbSimpleObject.class; type = type.getSuperclass())
        {
            for (Field field : type.getDeclaredFields())
            {
                // Static fields such as serialVersionUID, and transient fields, are left out.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()))
                {
                    continue;
                }
                Object value;
                try
                {
                    field.setAccessible(true);
                    value = field.get(source);
                }
                catch (Exception e)
                {
                    // The placeholder string is then written like any other value.
                    value = "format exception";
                }
                if (value != null)
                {
                    // serializedMember gives the element name the mapper uses for this field, so
                    // XStream aliases apply; e.g. RdbColumn's dataType field becomes a dataType
                    // element unless it is aliased.
                    writer.startNode(mapper.serializedMember(type, field.getName()));
                    context.convertAnother(value);
                    writer.endNode();
                }
            }
        }
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
    {
        throw new ConversionException("The transformation report is only written, never read back");
    }
}
