/*
 * Wraps a Kotlin IntIterator and passes each value through an IntMapper only as it is pulled;
 * hasNext and the end of iteration come straight from the source.
 */
package unnamed;

/**
 * 可映射的迭代器
 */
public class MappedIterator extends kotlin.collections.IntIterator{

    public final kotlin.collections.IntIterator source;
    public final IntMapper mapper;

    public MappedIterator(kotlin.collections.IntIterator source, IntMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public int nextInt() {
        return mapper.map(source.nextInt());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
