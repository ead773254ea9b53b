package unnamed;

/**
 * 可映射的迭代器
 */
public class MappedIterator extends Iterators.IntIterator{

    public final Iterators.IntIterator source;
    public final IntMapper mapper;

    public MappedIterator(Iterators.IntIterator source, IntMapper mapper) {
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
